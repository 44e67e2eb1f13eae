package utils.global;

/**
 * @class: Main
 * @package: utils.global
 * @description: main
 */
public class Main {

    public static void main(String[] args) {

    }

}
