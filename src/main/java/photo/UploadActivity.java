package photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.telbetor.gtis.BaseControls;
import com.telbetor.gtis.Preferences;
import com.telbetor.gtis.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a photo with the system's picker, shows it and uploads it to the employee portal.
 */
public class UploadActivity extends AppCompatActivity {

    Context mContext;
    ImageView imgphoto;
    Button btnchoose;
    Button btnupload;
    String empId;
    byte[] photo;
    KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        this.mContext = this;
        empId = Preferences.readString(getApplicationContext(), "pref_emp_id", "");
        imgphoto = findViewById(R.id.imgPhoto);
        btnchoose = findViewById(R.id.btnChoose);
        btnupload = findViewById(R.id.btnUpload);

        btnchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                startActivityForResult(i, 1);
            }
        });
        btnupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                photo = out.toByteArray();
                imgphoto.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void upload() {
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Uploading photo")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        if (photo != null) {
            RequestQueue queue = Volley.newRequestQueue(mContext);
            String url = "http://portal.example/api/employee/photo/upload?" + BaseControls.getVersion(mContext) + "emp_id=" + empId;
            JSONObject body = new JSONObject();
            try {
                body.put("image", Base64.encodeToString(photo, Base64.NO_WRAP));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    hud.dismiss();
                    queue.stop();
                    Log.d("data", response.toString());
                    try {
                        String status = response.getString("status");
                        String message = response.getString("message");
                        if (status.equals("success")) {
                            Toast.makeText(mContext, "Success : " + message, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(mContext, "Failure : " + message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hud.dismiss();
                    queue.stop();
                    Toast.makeText(mContext, "Network error", Toast.LENGTH_SHORT).show();
                }
            });
            queue.add(request);
        } else {
            Toast.makeText(mContext, "Invalid data", Toast.LENGTH_SHORT).show();
            hud.dismiss();
        }
    }
}
