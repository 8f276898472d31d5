/*
 * Static helpers for strings, Base64 and UTF-8 URL encoding, the app's own site hosts, phone
 * numbers and readable byte sizes. The last three methods share one file-name convention, with a
 * byte count between "==" and "__" before the extension. getNewSizeFileName writes it,
 * getFileSizeFromFileName reads it back and getFileNameRemoveFileSize strips it. No method keeps
 * state, so they can be called in any order.
 */
package kr.co.go.yeosucablecar.app.misc;

import android.net.Uri;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;

public class CommonUtils {

	public static boolean isEmpty(String sValue) {
		boolean bEmpty = false;

		if (sValue == null || sValue.isEmpty()) {
			bEmpty = true;
		}

		return bEmpty;
	}

	/**
	 * Uses the default charset and Base64.DEFAULT, so the output is wrapped at 76
	 * characters and ends with a newline.
	 */
	public static String getBase64encode(String sBase64) {
		return Base64.encodeToString(sBase64.getBytes(), Base64.DEFAULT);
	}

	/**
	 * Builds the string in the platform default charset, matching getBase64encode. Input that is
	 * not valid Base64 makes Base64.decode throw IllegalArgumentException.
	 */
	public static String getBase64decode(String sDecode) {
		String sUserId = new String(Base64.decode(sDecode, Base64.DEFAULT));

		return sUserId;
	}

	/**
	 * Encodes as UTF-8 form data, so a space becomes "+". Null comes back only if the encoding
	 * name were rejected, and Java requires UTF-8 support.
	 */
	public static String getURLEncode(String sURL) {
		String sResult = null;

		try {
			sResult = URLEncoder.encode(sURL, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return sResult;
	}

	/**
	 * True for a page of the app's own site: only those are opened with the gokoapp bridge.
	 */
	public static boolean isSiteUrl(String sURL) {
		Uri uri = Uri.parse(sURL);
		return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
				&& ("app.ropeway.example".equals(uri.getHost()) || "app.service.example".equals(uri.getHost()));
	}

	/**
	 * The device's line number as the site takes it: "0" and its last ten digits. A missing number,
	 * or one shorter than ten digits, is kept as the device gives it.
	 */
	public static String getLocalPhoneNumber(String sNumber) {
		if (sNumber != null && sNumber.length() >= 10) {
			return "0" + sNumber.substring(sNumber.length() - 10);
		}
		return sNumber;
	}

	public static String getURLDecode(String sURL) {
		String sResult = null;

		try {
			sResult = URLDecoder.decode(sURL, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return sResult;
	}


	/**
	 * Uses the largest unit whose quotient is strictly above 1. For example, 1536 gives k = 1.5
	 * and so "1.5 KB", while 1024 gives k = 1.0 and falls through to "1024.0 Byte". Sizes 0 and 1
	 * match no branch and return "".
	 */
	public static String size(long lSize) {
		String sHrSize = "";

		double b = lSize;
		double k = lSize/1024.0;
		double m = lSize/1048576.0;
		double g = lSize/1073741824.0;
		double t = lSize/1099511627776.0;

		DecimalFormat dec;

		if(lSize == 0) {
			dec = new DecimalFormat("0");
		} else {
			dec = new DecimalFormat("0.0");
		}

		if ( t > 1 ) {
			sHrSize = dec.format(t).concat(" TB");
		} else if ( g > 1 ) {
			sHrSize = dec.format(g).concat(" GB");
		} else if ( m > 1 ) {
			sHrSize = dec.format(m).concat(" MB");
		} else if ( k > 1 ) {
			sHrSize = dec.format(k).concat(" KB");
		} else if ( b > 1 ) {
			sHrSize = dec.format(b).concat(" Byte");
		}

		return sHrSize;
	}

	/**
	 * For example, ("photo.jpg", "2048") gives "photo==2048__.jpg". The name needs a dot, or
	 * lastIndexOf returns -1 and substring throws.
	 */
	public static String getNewSizeFileName(String sFileName, String sSize) {
		String sSizeFileName = sFileName.substring(0, sFileName.lastIndexOf(".")) + "==" + sSize + "__" + sFileName.substring(sFileName.lastIndexOf("."));
		return sSizeFileName;
	}

	/**
	 * For example, "photo==2048__.jpg" gives 2048. A name without both markers gives 0, and so
	 * does a non-numeric count, through the caught exception.
	 */
	public static long getFileSizeFromFileName(String sFileName) {
		long lSize = 0;
		
		try {
			int iSizeStart = sFileName.lastIndexOf("==");
			int iSizeEnd = sFileName.lastIndexOf("__");
			String sSize = new String("0");
			
			if (iSizeStart > 0 && iSizeEnd > 0) {
				sSize = sFileName.substring(iSizeStart + 2, iSizeEnd);
			}
			
			lSize = Long.valueOf(sSize);
		} catch (Exception e) {
			e.printStackTrace();
		} 

		return lSize;
	}
	
	/**
	 * For example, "photo==2048__.jpg" keeps "photo" and the extension from the last dot, giving
	 * "photo.jpg". A name without the markers, or one that makes substring throw, comes back
	 * unchanged.
	 */
	public static String getFileNameRemoveFileSize(String sFileName) {
		String sRemoveFileName = new String(sFileName);
		
		try {
			int iSizeStart = sFileName.lastIndexOf("==");
			int iSizeEnd = sFileName.lastIndexOf("__");

			if (iSizeStart > 0 && iSizeEnd > 0) {
				sRemoveFileName = sFileName.substring(0, sFileName.lastIndexOf("==")) + sFileName.substring(sFileName.lastIndexOf("."));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} 

		return sRemoveFileName;
	}

}
