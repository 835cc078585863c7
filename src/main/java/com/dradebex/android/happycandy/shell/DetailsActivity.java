/*
 * Shows one Data item on its own screen. A caller starts it through jumpActivity, which packs a
 * heading string and a Data object into the Intent extras. onCreate then reads them back to fill
 * the header and two text views. The back button just finishes the activity.
 */
package com.dradebex.android.happycandy.shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dradebex.android.happycandy.R;
import com.dradebex.android.happycandy.shell.data.Data;
import com.dradebex.android.happycandy.shell.uitl.StatusBarPaddingUtil;

public class DetailsActivity extends AppCompatActivity {

  /**
   * The extra keys "title" and "data" must stay identical to the ones initView reads, or the
   * screen gets nothing under that key.
   */
  public static void jumpActivity(Activity activity, String title, Data data) {
    Intent intent = new Intent(activity, DetailsActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("data", data);
    activity.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_details);
    StatusBarPaddingUtil.statusBar(this, true);
    initView();
  }

  private void initView() {
    findViewById(R.id.back).setOnClickListener(view -> finish());
    TextView title = findViewById(R.id.title);
    TextView type = findViewById(R.id.tv_name);
    TextView content = findViewById(R.id.tv_content);
    String titlestr = getIntent().getStringExtra("title");
    // Read back as a Serializable extra under the same key jumpActivity used, then cast to Data.
    Data data = (Data) getIntent().getSerializableExtra("data");
    // The header shows the caller's heading, while tv_name shows the item's own title beneath it.
    title.setText(titlestr);
    type.setText(data.getTitle());
    content.setText(data.getContent());
  }
}
