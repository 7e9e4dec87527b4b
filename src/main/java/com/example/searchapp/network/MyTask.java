/*
 * Each instance serves one request, since an AsyncTask can be executed only once; the parser both
 * builds the body and reads the reply, so one parser object spans the whole exchange.
 */
package com.example.searchapp.network;

import android.content.Context;
import android.os.AsyncTask;

import com.example.searchapp.bean.BaseEntity;
import com.example.searchapp.intefaceback.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs the parser's JSON to the URL given to execute, parses the reply with the same parser and
 * hands the entity (null on any failure) to the callback on the main thread.
 */
public class MyTask extends AsyncTask<String, Void, BaseEntity> {
	private HttpResponse back;
	private AbstractBaseParser baseparser;

	public MyTask(HttpResponse back, AbstractBaseParser baseparser, Context context) {
		this.back = back;
		this.baseparser = baseparser;
	}

	@Override
	protected BaseEntity doInBackground(String... params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(params[0]).openConnection();
			// Connecting and reading may each wait up to 15 seconds before failing into the null
			// result.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Output must be enabled before getOutputStream, or no body can be sent.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(baseparser.getSendJson().getBytes("UTF-8"));
			out.close();
			// getInputStream throws on an HTTP error status, so such replies also end as null.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			in.close();
			// The bytes are decoded only after all have arrived, so a UTF-8 character split across
			// two 4096-byte reads stays whole.
			return baseparser.jsonParser(bos.toString("UTF-8"));
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(BaseEntity result) {
		// Runs on the main thread, so the callback may touch views directly.
		back.comeback(result);
	}
}
