/*
 * Validator behind ArrayIsEven; it accepts null or a String array of even length, so 4 entries
 * pass and 3 fail.
 */
package utils.global.fliters;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * @class: XssEvenValidate
 * @package: utils.global.fliters
 */
public class XssEvenValidate implements ConstraintValidator<ArrayIsEven, Object> {
    @Override
    public void initialize(ArrayIsEven constraintAnnotation) {
    }

    @Override
    public boolean isValid(Object o, ConstraintValidatorContext constraintValidatorContext) {
        // The value is cast to String[] without a type check.
        return o == null || ((String[]) o).length % 2 == 0;
    }
}
