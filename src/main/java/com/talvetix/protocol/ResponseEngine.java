/*
 * Builds and parses the fixed three-field response envelope named Response: an int code, a string
 * msg and a string result. All three are RESULT_PARAM, so MessageCodec encodes and decodes every
 * field. A code of 1 means success and makes parseResponse return result; any other code throws
 * with msg. The field definitions are created once and reused, while each call builds a fresh
 * Message with its own values.
 */
package com.talvetix.protocol;

import android.util.Log;

/**
 * 
 * @describe 返回结果处理类
 *
 */
public final class ResponseEngine{

    private static RequestParam[] schema;

    /**
     * 创建返回字符串
     * @return 返回结果字符串
     */
    public static String buildResponse(int code, String msg, String result){

        // Example: buildResponse(1, "ok", "x") encodes as Response266,["1","ok","x"].
        Message message = new Message();
        message.setName("Response");
        message.defineParams(defaultSchema());
        try{
            message.getParam(0).getValue().setInt(code);//设置结果标志
            message.getParam(1).getValue().setString(msg);//设置返回信息
            message.getParam(2).getValue().setString(result);//设置最终完整返回数据
            
            if(DebugFlags.debug){ // 是否debug
                Log.e("BAIDLParseEngine", "Response code-->"+code);
                Log.e("BAIDLParseEngine", "Response msg-->"+msg);
                Log.e("BAIDLParseEngine", "Response result-->"+result);
            }

        }
        catch (ProtocolException e){
            // A type mismatch here is only printed; encoding still runs with the values left
            // untouched.
            e.printStackTrace();
        }

        return MessageCodec.encode(message);
    }

    /**
     * 解析返回字符串 并打印验证
     * @param response 返回字符串
     * @return 解析后的字符串
     * @throws ProtocolException 返回码不为1或解析失败
     */
    public static String parseResponse(String response)
        throws ProtocolException{
        Message message = new Message();
        message.setName("Response");//设置返回标志
        message.defineParams(defaultSchema());
        MessageCodec.decode(message, response);//数据解码
        if(DebugFlags.debug){ // 打印日志验证
            Log.e("BAIDLParseEngine", "parseResponse code-->"+message.getParam(0).getValue().getInt());
            Log.e("BAIDLParseEngine", "parseResponse msg-->"+message.getParam(1).getValue().getString());
            Log.e("BAIDLParseEngine", "parseResponse result-->"+message.getParam(2).getValue().getString());
        }

        // Any code other than 1, such as a parsed 0, makes the msg field the exception text.
        if (message.getParam(0).getValue().getInt() != 1)//返回值不为1
        {
            throw new ProtocolException(message.getParam(1).getValue().getString());//丢返回错误信息事件
        }
        return message.getParam(2).getValue().getString();//成功 结果为最终完整码
    }

    /**返回参数定义*/
    private static RequestParam[] defaultSchema(){
        // Built lazily on first use; Param objects are still created per Message, so the cached
        // array is only read.
        if (schema == null)
        {
            schema = new RequestParam[]{ 
                    new RequestParam("code", TypedValue.INT, Param.RESULT_PARAM), new RequestParam("msg", TypedValue.STRING, Param.RESULT_PARAM), new RequestParam("result", TypedValue.STRING, Param.RESULT_PARAM) };
        }
        return schema;
    }
}
