package com.dradebex.android.happycandy.shell.data;

import android.content.Context;
import android.text.TextUtils;

import com.dradebex.android.happycandy.shell.uitl.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of an asset JSON file: a title and its content. Serializable so that DetailsActivity
 * can receive it as an extra.
 */
public class Data implements Serializable {
  private String title;
  private String content;

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  /**
   * Reads the asset fileName, a JSON array of {title, content} objects. A file that can't be read
   * gives null.
   */
  public static List<Data> getData(Context context, String fileName) {
    String json = GsonUtil.getJson(context, fileName);
    return TextUtils.isEmpty(json) ? null : GsonUtil.jsonToList(json, Data.class);
  }
}
