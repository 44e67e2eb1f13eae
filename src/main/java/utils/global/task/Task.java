/*
 * Scheduled bean with an empty job that the cron fires every three seconds, starting at second 5
 * of each minute.
 */
package utils.global.task;

import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@EnableScheduling
public class Task {


    @Scheduled(cron = "5/3 * * * * ?")
    public void test() {
    }

}
