/*
 * iBATIS type callback that stores a TimestampString as raw bytes and reads it back. On the way
 * in, Util turns the pipe-separated text into one byte per token; on the way out, it turns the
 * bytes back into pipe-separated text. Null maps to SQL NULL in both directions.
 */
package com.jalvilor.sharedservices.cwf.utils;

import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import java.sql.SQLException;
import java.sql.Types;

public class TimestampStringHandler implements TypeHandlerCallback {

	
    public TimestampStringHandler()
    {
    }


    public Object getResult(ResultGetter getter)
        throws SQLException
    {
        // wasNull only reports on a column that has already been read
        byte[] byteVal = getter.getBytes();
        if(byteVal == null || getter.wasNull())
        {
            return null;
        }
        else
        {
            System.out.println("In ByteTypeHandler...");
            System.out.println("byteVal: " + byteVal);
            String value = Util.byteArrayToString(byteVal);

            System.out.println("value: " + value);

            return new TimestampString(value);
        }
    }

    public void setParameter(ParameterSetter setter, Object parameter)
         throws SQLException
    {
        System.out.println("In ByteTypeHandler setting param on setter...");

        if(parameter == null)
        {
            // A null parameter is bound as SQL NULL typed TIMESTAMP, while non-null values go in
            // through setBytes.
            setter.setNull(Types.TIMESTAMP);
        }
        else
        {
        	// A parameter of any other type fails here with ClassCastException.
        	TimestampString tempParam = (TimestampString) parameter;
        	
        	System.out.println(tempParam);
            byte[] byteVal = Util.stringToByteArray(tempParam.toString());
            System.out.println(byteVal);
            setter.setBytes(byteVal);
        }
    }


    /**
     * Strings come back unchanged rather than wrapped in a TimestampString.
     */
    public Object valueOf(String s)
    {
        return s;
    }


}
