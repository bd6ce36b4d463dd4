/*
 * Binds a named parameter to a kind and to a TypedValue chosen by its type code; the kind decides
 * which send, encode or decode path reads or writes the value.
 */
package com.talvetix.protocol;

/**
 * 
 * @describe 请求/返回参数
 *
 */
public final class Param{

    /**
     * PARAM is sent only by ConnectionSender; RESULT and RESULT_PARAM pass through MessageCodec;
     * EXTRA_PARAM is handled by both.
     */
    public static final int PARAM = 1;
    public static final int RESULT_PARAM = 2;
    public static final int EXTRA_PARAM = 3;
    public static final int RESULT = 4;
    private String name;
    private int type;
    /**
     * The typed holder; its subclass fixes which get and set pair works without throwing.
     */
    private TypedValue value;
    private int kind;

    public Param(String name, int type, int kind){
        this.name = name;
        this.type = type;
        this.kind = kind;
        // Any type code not listed below, such as NONE, leaves value null.
        TypedValue myValue = null;
        switch (this.type)
        {
            case TypedValue.BOOLEAN:
                myValue = new BooleanValue(); break;
            case TypedValue.SHORT:
                myValue = new ShortValue(); break;
            case TypedValue.INT:
                myValue = new IntValue(); break;
            case TypedValue.LONG:
                myValue = new LongValue(); break;
            case TypedValue.DOUBLE:
                myValue = new DoubleValue(); break;
            case TypedValue.STRING:
                myValue = new StringValue(); break;
            case TypedValue.DATE:
                myValue = new DateValue();
        }

        this.value = myValue;
    }

    public final TypedValue getValue(){
        return this.value;
    }

    public final int getKind(){
        return this.kind;
    }
}
