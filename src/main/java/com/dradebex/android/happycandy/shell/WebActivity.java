/*
 * Shows a web page under a header. jumpWebActivity puts a URL and a heading into the Intent.
 * initView reads them back, sets the header text and loads the URL into the WebView. Back finishes
 * the activity.
 */
package com.dradebex.android.happycandy.shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradebex.android.happycandy.R;
import com.dradebex.android.happycandy.shell.uitl.StatusBarPaddingUtil;

public class WebActivity extends AppCompatActivity {

  /**
   * The "url" and "title" keys must match those read in initView.
   */
  public static void jumpWebActivity(Activity activity, String url, String title) {
    Intent intent = new Intent(activity, WebActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    activity.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web);
    StatusBarPaddingUtil.statusBar(this, true);
    initView();
  }

  private void initView() {
    findViewById(R.id.back).setOnClickListener(view -> finish());
    TextView title = findViewById(R.id.title);
    WebView webView = findViewById(R.id.webview);
    String url = getIntent().getStringExtra("url");
    String name = getIntent().getStringExtra("title");
    title.setText(name);
    // Loads with the WebView's default settings, since none are changed here.
    webView.loadUrl(url);
  }
}
