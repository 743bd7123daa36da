/*
 * Turns a call on an annotated proxy interface into a ConverterResult. Each parameter's first
 * annotation picks how its argument is encoded, and the pieces are appended in parameter order
 * into one byte list. The method's @Tag value, the MessageInfo from config.delegate and the first
 * type argument of the generic return type go along with the bytes. Value annotations pass through
 * a ByteConvertible whose byte order comes from an optional second @ByteOrderField, while padding
 * and byte-array annotations append bytes directly.
 */
package app.proxy;

import app.firebase.bridge.ServiceAdapter;
import app.messaging.util.CommonUtils;

import client.MessageInfo;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import converter.ConverterResult;

import wire.ByteField;
import wire.ByteOrderField;
import wire.BytesField;
import wire.IntField;
import wire.LongField;
import wire.PaddingField;
import wire.RawBytesField;
import wire.ShortField;
import wire.StringField;
import wire.Tag;
import wire.UnsignedIntField;
import wire.UnsignedLongField;

import datavalues.ByteConvertible;
import datavalues.ByteValue;
import datavalues.IntValue;
import datavalues.LongParcelValue;
import datavalues.LongValue;
import datavalues.ShortValue;
import datavalues.StringValue;
import datavalues.UnsignedShortValue;

// Builds a byte payload from the annotated parameters of a proxied method: the first annotation of each
// parameter picks its encoding, an optional second @ByteOrderField picks the byte order, and the method's
// @Tag value goes along with the bytes into the ConverterResult.
public final class AnnotationInvocationHandler implements InvocationHandler {
    /**
     * Holds the delegate that invoke casts to MessageInfo; set once in the constructor.
     */
    public final ServiceAdapter config;

    public AnnotationInvocationHandler(ServiceAdapter config) {
        this.config = config;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args)
            throws IllegalAccessException {

        // config.delegate must be a MessageInfo, or this cast throws ClassCastException.
        MessageInfo info = (MessageInfo) config.delegate;
        // One annotation array per parameter; every parameter must carry at least one annotation,
        // because the loop reads index 0 of each array.
        Annotation[][] annotations = method.getParameterAnnotations();
        Annotation[] classAnnotations = method.getAnnotations();
        // Collects the payload in parameter order, since its final length is only known after all
        // parameters are handled.
        List<Byte> byteList = new ArrayList<>();
        for (int i = 0; i < annotations.length; i++) {
            Annotation annotation = annotations[i][0];
            // Each argument is cast to the boxed type its annotation expects; a mismatched
            // argument throws ClassCastException, and a null one throws NullPointerException where
            // it is unboxed to a primitive.
            Object arg = args[i];
            // Stays null for padding, byte-array and unrecognised annotations, so those skip the
            // byte-order step below.
            ByteConvertible field = null;

            if (annotation instanceof ByteField) {
                byte bytes = (Byte) arg;
                ByteValue byteValue = new ByteValue();
                field = byteValue;
                byteValue.value = bytes;
            } else if (annotation instanceof IntField) {
                int value = (Integer) arg;
                IntValue intValue = new IntValue();
                field = intValue;
                intValue.value = value;
            } else if (annotation instanceof ShortField) {
                short value = (Short) arg;
                ShortValue shortValue = new ShortValue();
                field = shortValue;
                shortValue.value = value;
                // Only the low eight bits go into bytes; for example 0x1234 gives {0x34}.
                shortValue.bytes = new byte[]{(byte) (value & 0xff)};
            } else if (annotation instanceof LongField) {
                Long value = (Long) arg;
                field = new LongParcelValue(value);
            } else if (annotation instanceof UnsignedIntField) {
                int value = (Integer) arg;
                field = new UnsignedShortValue(value);
            } else if (annotation instanceof UnsignedLongField) {
                Long value = (Long) arg;
                LongValue longValue = new LongValue();
                field = longValue;
                longValue.value = value;
            } else if (annotation instanceof StringField) {
                StringField annotation2 = (StringField) annotation;
                String value = (String) arg;
                int value2 = annotation2.value();
                field = new StringValue(value, value2);
            } else if (annotation instanceof PaddingField) {
                PaddingField annotation3 = (PaddingField) annotation;
                // The argument is not read; @PaddingField(3) appends three zero bytes, and a count
                // of zero or less appends nothing.
                if (annotation3.value() > 0) {
                    for (int jj = 0; jj < annotation3.value(); jj++)
                        byteList.add((byte) 0);

                }
            } else if (annotation instanceof BytesField) {
                // The serialized bytes are copied as they are, with no byte-order handling.
                byte[] bytes = CommonUtils.serializeToBytes(arg);

                for (int jk = 0; jk < bytes.length; jk++) {
                    byteList.add(bytes[jk]);
                }

            } else if (annotation instanceof RawBytesField) {
                // The array is copied unchanged; a null array throws NullPointerException at
                // bytes.length.
                byte[] bytes = (byte[]) arg;

                for (int jb = 0; jb < bytes.length; jb++) {
                    byteList.add(bytes[jb]);
                }
            }
            Annotation annotation3=null;
                // Default order used when no @ByteOrderField follows the first annotation.
                String value3="LITTLE_ENDIAN";
            if(annotations[i].length>1)
               annotation3=annotations[i][1];

            if (field != null) {
                // Only a second annotation of type ByteOrderField overrides the default; any other
                // second annotation is ignored.
                if (annotations[i].length>1 && annotation3 instanceof ByteOrderField) {
                    value3 = ((ByteOrderField) annotation3).order();
                }
                // Any order string other than exactly LITTLE_ENDIAN selects big-endian bytes.
                if(value3.equals("LITTLE_ENDIAN")){
                    byte[] bytes = field.toLittleEndianBytes();

                    for (int jb = 0; jb < bytes.length; jb++) {
                        byteList.add(bytes[jb]);
                    }
                }else{
                    byte[] bytes = field.toBigEndianBytes();

                    for (int jb = 0; jb < bytes.length; jb++) {
                        byteList.add(bytes[jb]);
                    }
                }


            }
        }
        // Stays 0 if the method has no @Tag; if several are found, the last one seen wins.
        int tag = 0;
        for (int i = 0; i < classAnnotations.length; i++) {
            Annotation annotation = classAnnotations[i];
            if (annotation instanceof Tag) {
                tag = ((Tag) annotation).value();
            }
        }
        // The return type must be parameterized, for example X<Foo>, or this cast throws
        // ClassCastException; Foo is passed on as the target type.
        ParameterizedType returnType = (ParameterizedType) method.getGenericReturnType();
        // Unboxes the collected list into the array handed to ConverterResult.
        byte[] bytes = new byte[byteList.size()];
        for (int i = 0; i < byteList.size(); i++) {
            bytes[i] = byteList.get(i);
        }

        Type argumentType = returnType.getActualTypeArguments()[0];
        return new ConverterResult(bytes, tag, info, argumentType);
    }
}
