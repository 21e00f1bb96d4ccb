/*
 * Carries one option's title and its correct and selected flags through a Parcel, with CREATOR
 * rebuilding it on the other side.
 */
package com.bridemex.drivingtest;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableItem implements Parcelable {
	public String title;
	public boolean correct;		// stored as 0 = true, 1 = false
	public boolean selected;

	public ParcelableItem() {
	}
	
	public ParcelableItem(Parcel src) {
		readFromParcel(src);
	}
	
	/**
	 * Fields are read in the order writeToParcel writes them: title, then correct, then selected.
	 * Changing one order without the other shifts every value.
	 */
	private void readFromParcel(Parcel src) {
		title = src.readString();
		correct = src.readInt() == 0;
		// selected uses the same inverted encoding as correct: 0 means true.
		selected = src.readInt() == 0;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ParcelableItem> CREATOR = new Parcelable.Creator<ParcelableItem>() {
		public ParcelableItem createFromParcel(Parcel in) {
			return new ParcelableItem(in);
		}

		public ParcelableItem[] newArray(int size) {
			return new ParcelableItem[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeInt(correct ? 0:1);
		dest.writeInt(selected ? 0:1);
	}
}
