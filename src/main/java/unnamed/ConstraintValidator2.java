/*
 * Binds one annotated field to a validator instance. The constructor asks ValidatorFactory for a
 * validator class that matches the annotation type and the given checker type, and creates it
 * reflectively. validate hands the object to that validator and turns a false isValid into a
 * KfsValidationException carrying the validator's message.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;

/**
 * 约束校验工具类
 */
public class ConstraintValidator2 {
    private final String fieldName;

    private final Annotation annotation;

    private final ConstraintValidator validator;

    /**
     * 构造方法。通过注解和注解验证器构造对应的约束对象。
     *
     * @param fieldName   注解所修饰的字段
     * @param annotation  该字段修饰的注解
     * @param nullChecker 查找注解验证器时使用的类型
     * @throws KfsValidationException 创建约束对象失败时抛的异常
     */
    public ConstraintValidator2(String fieldName, Annotation annotation, Class<?> nullChecker)
            throws KfsValidationException {
        try {
            this.fieldName = fieldName;
            this.annotation = annotation;
            // newInstance needs an accessible no-argument constructor; its reflective failures are
            // rethrown below with the field name attached.
            this.validator = (ConstraintValidator) ValidatorFactory.findValidatorClass(annotation.annotationType(), nullChecker).newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new KfsValidationException("create constraint meta data for field:" + fieldName + " failed, " + e.getMessage());
        }
    }

    /**
     * 约束校验。
     *
     * @param obj 待验证的字段
     * @param <T> 待验证字段的类型
     * @throws KfsValidationException 校验失败时抛出的异常
     */
    public <T> void validate(T obj) throws KfsValidationException {
        if (validator == null) {
            return;
        }

        // initialize runs before every check, so the one validator instance is primed again with
        // this field's name and annotation each time.
        validator.initialize(fieldName, annotation);
        if (!validator.isValid(obj)) {
            throw new KfsValidationException(validator.getMessage());
        }
    }
}
