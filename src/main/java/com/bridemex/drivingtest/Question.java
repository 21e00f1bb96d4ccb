/*
 * Holds one test question with its answer options, statistics and the user's answer state, and
 * passes between Android components as a Parcelable. writeToParcel and readFromParcel must keep
 * the same field order, because the parcel carries values without names.
 */
package com.bridemex.drivingtest;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Question implements Parcelable {

	/**
	 * Not written to the parcel, so a restored question has 0 here until the result list
	 * recomputes it.
	 */
	public int				listIndex;	// Indice en la lista de preguntas de esta prueba
	public int				id;
	public int				category;
	public int				attempts;
	public int				successes;
	public float			score;
	public int				rightAnswerCount;
	public String			text, image, type;
	public ArrayList<ParcelableItem> options = new ArrayList<ParcelableItem>();
	
	public String			explanationText;
	public boolean			correct; // true si se respondió correctamente la pregunta
	public boolean 			flagged;
	public boolean			answered;
	public String			reference;

	public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
		@Override
		public Question createFromParcel(Parcel source) {
			return new Question(source);
		}

		@Override
		public Question[] newArray(int size) {
			return new Question[size];
		}
	};

	public Question() {
		options = new ArrayList<ParcelableItem>();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Question(Parcel p) {
		this();
		readFromParcel(p);
	}

	private void readFromParcel(Parcel p) {
		id = p.readInt();
		text = p.readString();
		category = p.readInt();
		image = p.readString();
		type = p.readString();
		// The typed list is read into options, which the this() call in the Parcel constructor has
		// already created as an empty list.
		p.readTypedList(options, ParcelableItem.CREATOR);
		explanationText = p.readString();
		rightAnswerCount = p.readInt();
		attempts = p.readInt();
		successes = p.readInt();
		score = p.readFloat();
		reference = p.readString();
		// Booleans are stored inverted, with 0 for true and 1 for false, to match writeToParcel:
		// correct=true writes 0, and 0 == 0 reads back as true.
		correct = (p.readInt() == 0);
		answered = (p.readInt() == 0);
		flagged = (p.readInt() == 0);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(text);
		dest.writeInt(category);
		dest.writeString(image);
		dest.writeString(type);
		dest.writeTypedList(options);
		dest.writeString(explanationText);
		dest.writeInt(rightAnswerCount);
		dest.writeInt(attempts);
		dest.writeInt(successes);
		dest.writeFloat(score);
		dest.writeString(reference);
		dest.writeInt(correct ? 0 : 1);
		dest.writeInt(answered ? 0 : 1);
		dest.writeInt(flagged ? 0 : 1);
	}
}
