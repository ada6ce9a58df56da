/*
 * Holds a video path and a long time value, serializable, with a toString that prints both fields.
 */
package com.jalletec.yueda.ui.record.videoedit;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {
  public String path;
  public long time;
  @Override public String toString() {
    return "VideoEditInfo{" + "path='" + path + '\'' + ", time='" + time + '\'' + '}';
  }
}
