/*
 * Around every method annotated with @Security, this aspect first decrypts each @Security-marked
 * StringSecurity argument and stores the deserialized object in that argument's decoder field. It
 * then calls the method with the same arguments. Finally it replaces the returned RestfulJson data
 * with an encrypted hex string of its Java-serialized bytes. The decrypted text must be a
 * bracketed list of byte values separated by comma and space, such as [1, -2, 3]. The advised
 * method must return RestfulJson, because the result is cast without a check.
 */
package utils.global.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Parameter;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;

import utils.global.constant.RestfulJson;
import utils.global.utils.AESUtils;

/**
 * 统一处理加密
 */
@Aspect
public class SecurityAop {

    @Autowired
    AESUtils aesUtils;

    @Pointcut("@annotation(annotation)")
    public void security(Security annotation) {
    }

    @Around(value = "security(annotation)", argNames = "joinPoint,annotation")
    public RestfulJson securityAop(ProceedingJoinPoint joinPoint, Security annotation) throws Throwable {
        MethodSignature sig = (MethodSignature) joinPoint.getSignature();
        final Object[] args = joinPoint.getArgs();

        // Parameter annotations are consulted only when the method-level decoded flag is true;
        // args[i] lines up with parameters[i].
        if (annotation.decoded()) {
            Parameter[] parameters = sig.getMethod().getParameters();

            for (int i = 0; i < parameters.length; i++) {
                if (parameters[i].isAnnotationPresent(Security.class)) {
                    Security paramAnnotation = parameters[i].getAnnotation(Security.class);
                    Class<?> type = paramAnnotation.decodedType();

                    // The marked argument must be a StringSecurity whose resource is an encrypted
                    // hex string.
                    String decoder = aesUtils.decryptByHexString(((StringSecurity) args[i]).getResource()).trim();
                    // Drops the surrounding brackets: "[1, -2]" becomes "1, -2".
                    decoder = decoder.substring(1, decoder.length() - 1);

                    // Each piece must parse as a byte in -128..127 or NumberFormatException is
                    // thrown; "[]" leaves one empty piece, which also fails to parse.
                    String[] split = decoder.split(", ");
                    byte[] result = new byte[split.length];
                    for (int j = 0; j < split.length; j++)
                        result[j] = Byte.parseByte(split[j]);

                    ((StringSecurity) args[i]).setDecoder(bytesToObject(result, type));
                }
            }
        }

        // Passes the same args array, so each marked StringSecurity now carries its decoded value.
        RestfulJson proceed = (RestfulJson) joinPoint.proceed(args);

        if (annotation.encoded()) {
            // Msg and code are copied unchanged, while data is serialized and then encrypted, so
            // the caller receives a hex string in place of the object.
            return new RestfulJson<>(proceed.getMsg(), proceed.getCode(), aesUtils.encryptIntoHexString(objectToBytes(proceed.getData())));
        }
        return proceed;
    }

    /**
     * Object转byte数组
     *
     * @param object 需要转换的Object
     * @return Object相应的byte数组
     */
    public byte[] objectToBytes(Object object) {
        // The object and everything it references must be Serializable; otherwise
        // NotSerializableException, an IOException, is rethrown unchecked.
        try (ByteArrayOutputStream bo = new ByteArrayOutputStream();
             ObjectOutputStream oo = new ObjectOutputStream(bo)) {
            oo.writeObject(object);
            return bo.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * byte数组转Object
     *
     * @param bytes 用于转换的byte数组
     * @return byte数组转换得到的Object
     */
    @SuppressWarnings("unchecked")
    public <T> T bytesToObject(byte[] bytes, Class<T> clazz) throws IOException {
        // Pattern pkg.* accepts classes of that package only, not its subpackages, plus java.base;
        // !* rejects the rest with InvalidClassException, which propagates as an IOException.
        try (ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
             ObjectInputStream oi = new ObjectInputStream(bi)) {
            // 只还原 decodedType 所在包及 java.base 中的类
            oi.setObjectInputFilter(ObjectInputFilter.Config.createFilter(clazz.getPackageName() + ".*;java.base/*;!*"));
            // The cast is unchecked, so an allowed object of another class only fails where the
            // caller uses it as T.
            return (T) oi.readObject();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when a class in the stream cannot be found.
        return null;
    }

}
