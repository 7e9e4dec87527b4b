/*
 * Computes a request checksum as the MD5 of the package name, class name, a shared secret and the
 * first eight characters of a timestamp string.
 */
package com.example.searchapp.tool;

import java.sql.Timestamp;

public class Key {
    protected static final String msPassword = new String("YOUR_CHECKSUM_PASSWORD");	
    protected long mlTimeDifference = 0;
	public String getChecksum(String sPkg, String sCls)
	{
		String sTimestamp = getTimestemp();
		String sEncoding = sPkg + sCls + msPassword + sTimestamp.substring(0, 8);
		String sChecksum;
		sChecksum = MD5.encode32(sEncoding);
		return sChecksum;
	}

	protected String getTimestemp()
	{
		String ssTimestamp;
		
		// Offsets within 1800 either way are ignored, and at the default of 0 this branch runs.
		if(mlTimeDifference >= -1800 && mlTimeDifference <= 1800)
		{
			ssTimestamp = TimestampUtil.getTimestampString(null, 6); 
		}
		else
		{
			Timestamp A = TimestampUtil.getSysTimestamp();
			A = TimestampUtil.getTiemstamp(A, 6, (int)mlTimeDifference);
			ssTimestamp = TimestampUtil.getTimestampString(A, 6);
		}
		return ssTimestamp;
	}

}
