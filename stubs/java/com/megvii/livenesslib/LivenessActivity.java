// Stand-in for Megvii FaceID liveness (com.megvii.livenesslib.LivenessActivity). Face liveness is not
// rebuilt, so no face can be confirmed: the screen closes at once with RESULT_OK and a "result" JSON
// whose result text is not the success text, i.e. a failed liveness run (no delta, no images).
package com.megvii.livenesslib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class LivenessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject result = new JSONObject();
        try {
            result.put("result", "活体检测未通过");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Intent data = new Intent();
        data.putExtra("result", result.toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
