// Stand-in for AndroidX's AppCompatActivity (androidx.appcompat): utilcode 1.30.7, the only one
// served, is built on AndroidX and loads it for its helper screen when a toast is shown; the app
// runs on the support library, so it is the support library's AppCompatActivity.
package androidx.appcompat.app;

public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {
}
