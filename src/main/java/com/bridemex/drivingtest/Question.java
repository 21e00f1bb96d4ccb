package com.bridemex.drivingtest;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A test question that can be passed between screens through a Bundle or Intent.
 */
public class Question implements Parcelable {

	public int				listIndex;	// Indice en la lista de preguntas de esta prueba
	public int				id;
	public int				category;
	public int				chapter;
	public int				topic;
	public float			weight;
	public int				difficulty;
	public String			text, optionA, optionB;
	public ArrayList<ParcelableItem> options = new ArrayList<ParcelableItem>();
	
	public String			explanationText;
	public boolean			correct; // true si se respondió correctamente la pregunta
	public boolean 			flagged;
	public boolean			answered;
	public String			imageName;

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

	/**
	 * Fields must be read in exactly the order writeToParcel writes them.
	 */
	private void readFromParcel(Parcel p) {
		id = p.readInt();
		text = p.readString();
		category = p.readInt();
		optionA = p.readString();
		optionB = p.readString();
		p.readTypedList(options, ParcelableItem.CREATOR);
		explanationText = p.readString();
		difficulty = p.readInt();
		chapter = p.readInt();
		topic = p.readInt();
		weight = p.readFloat();
		imageName = p.readString();
		// Booleans are stored inverted: 0 means true, 1 means false. Both this method and
		// writeToParcel must keep that rule.
		correct = (p.readInt() == 0);
		answered = (p.readInt() == 0);
		flagged = (p.readInt() == 0);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// listIndex is not written, so a restored question has listIndex 0 until
		// ResultAdapter.filter sets it again.
		dest.writeInt(id);
		dest.writeString(text);
		dest.writeInt(category);
		dest.writeString(optionA);
		dest.writeString(optionB);
		dest.writeTypedList(options);
		dest.writeString(explanationText);
		dest.writeInt(difficulty);
		dest.writeInt(chapter);
		dest.writeInt(topic);
		dest.writeFloat(weight);
		dest.writeString(imageName);
		dest.writeInt(correct ? 0 : 1);
		dest.writeInt(answered ? 0 : 1);
		dest.writeInt(flagged ? 0 : 1);
	}
}
