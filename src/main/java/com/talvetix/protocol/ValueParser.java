/*
 * Converts protocol text to typed values and formats dates, reporting every conversion failure as
 * a ProtocolException with one fixed message. The numeric and boolean parsers are static. Date
 * parsing and formatting use one lazily created shared instance holding a single SimpleDateFormat.
 */
package com.talvetix.protocol;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ValueParser{

    /**
     * The same pattern serves formatDate and parseDate, so dates round-trip at millisecond
     * precision.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private static ValueParser instance;

    public static double parseDouble(String arg)
        throws ProtocolException{
        double val = 0.0D;
        try{
            // Null or non-numeric text throws inside the try and becomes a ProtocolException.
            val = Double.parseDouble(arg);
        }
        catch (Exception e){
            throwIncorrectType();
        }

        return val;
    }

    public static int parseInt(String arg)
        throws ProtocolException{
        int val = 0;

        try{
            val = Integer.parseInt(arg);
        }
        catch (Exception e){
            // Example: 42 yields 42, while 4.2 or 3000000000 fails here.
            throwIncorrectType();
        }

        return val;
    }

    public static long parseLong(String arg)
        throws ProtocolException{
        long val = 0L;

        try{
            val = Long.parseLong(arg);
        }
        catch (Exception e){
            throwIncorrectType();
        }

        return val;
    }

    public static short parseShort(String arg) throws ProtocolException{
        short val = 0;
        try{
            val = Short.parseShort(arg);
        } catch (Exception e){
            throwIncorrectType();
        }
        return val;
    }

    public static boolean parseBoolean(String arg) throws ProtocolException{
        boolean val = false;
        try{
            // Boolean.parseBoolean never throws: true in any letter case gives true, and anything
            // else, even null, gives false.
            val = Boolean.parseBoolean(arg);
        }
        catch (Exception e){
            throwIncorrectType();
        }

        return val;
    }

    public final String formatDate(Date date){
        return date == null ? null : this.dateFormat.format(date);
    }

    public final Date parseDate(String string)
        throws ProtocolException{
        Date val = null;
        try{
            // Null text yields a null Date instead of an error.
            if (string != null)
                val = this.dateFormat.parse(string);
        }
        catch (Exception e){
            throwIncorrectType();
        }

        return val;
    }

    protected ValueParser(){
    }

    public static ValueParser getInstance(){
        // Created on the first call and reused afterwards.
        if (instance == null)return instance = new ValueParser();
        return instance;
    }

    private static void throwIncorrectType()throws ProtocolException{
        throw new ProtocolException("Incorrect type in BValue.");
    }
}
