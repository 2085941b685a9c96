// Stand-in for Alibaba (Aliyun) feedback's screen (com.alibaba.sdk.android.feedback.impl.FeedbackActivity).
// A text field, a send button and the texts sent: an empty text is refused with a toast; a text is
// posted with the extra info (FeedbackAPI.setAppExtInfo) to `feedback/send` on the stand-in REST
// server that the setting `pth.api.baseUrl` names, and the texts the server answers are listed.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.evdanix.app.putonghua.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A native list screen; the library's FeedbackActivity instead shows its feedback web page in a
 * WebView.
 */
public class FeedbackActivity extends Activity {
    private final ArrayList<String> sent = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_feedback_activity);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, sent);
        ((ListView) findViewById(R.id.ali_feedback_list)).setAdapter(adapter);
        input = (EditText) findViewById(R.id.ali_feedback_input);
        findViewById(R.id.ali_feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(FeedbackActivity.this, R.string.ali_feedback_empty, Toast.LENGTH_SHORT).show();
                } else {
                    send(text);
                }
            }
        });
    }

    private void send(final String text) {
        final String server = System.getProperty("pth.api.baseUrl");
        final JSONObject extInfo = FeedbackAPI.getAppExtInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> texts = null;
                try {
                    // With pth.api.baseUrl unset nothing is posted, texts stays null and the
                    // failure toast shows.
                    if (server != null) {
                        texts = post(server + "feedback/send", "content=" + URLEncoder.encode(text, "UTF-8")
                                + "&extInfo=" + URLEncoder.encode(String.valueOf(extInfo), "UTF-8"));
                    }
                } catch (Exception e) {
                    Log.e("FeedbackAPI", "feedback not sent", e);
                }
                final List<String> answer = texts;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (answer == null) {
                            Toast.makeText(FeedbackActivity.this, R.string.ali_feedback_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only on success is the input cleared; the list then shows exactly the
                        // server's answer, not a local history of sends.
                        input.setText("");
                        sent.clear();
                        sent.addAll(answer);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }, "feedback-send").start();
    }

    /** Posts the form and returns the texts the server answers (null when it refuses). */
    private static List<String> post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        connection.disconnect();
        JSONObject answer = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
        // A state other than 0, or no state at all, also ends in the failure toast.
        if (answer.optInt("state", -1) != 0) {
            return null;
        }
        JSONArray rows = answer.getJSONArray("resInfo");
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < rows.length(); i++) {
            texts.add(rows.getJSONObject(i).getString("content"));
        }
        return texts;
    }
}
