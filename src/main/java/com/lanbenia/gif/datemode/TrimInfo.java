/*
 * Carries a titled Uri with a start and end time in milliseconds, and flattens them into a Parcel
 * so the range can be passed between components.
 */
package com.lanbenia.gif.datemode;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class TrimInfo implements Parcelable {
  public String title;
  public Uri uri;
  public long startMs;
  public long endMs;

  /**
   * Reads fields in the exact order writeToParcel writes them (title, uri, startMs, endMs);
   * reordering either side corrupts every field after the change.
   */
  public TrimInfo(Parcel parcel) {
    title = parcel.readString();
    uri = parcel.readParcelable(Uri.class.getClassLoader());
    startMs = parcel.readLong();
    endMs = parcel.readLong();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(title);
    parcel.writeParcelable(uri, i);
    parcel.writeLong(startMs);
    parcel.writeLong(endMs);
  }

  public static final Creator<TrimInfo> CREATOR = new Creator<TrimInfo>() {

    @Override public TrimInfo createFromParcel(Parcel parcel) {
      return new TrimInfo(parcel);
    }

    @Override public TrimInfo[] newArray(int i) {
      return new TrimInfo[i];
    }
  };
}
