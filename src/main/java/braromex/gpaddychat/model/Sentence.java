/*
 * Holds one sentence in two text fields, en and vi, with its id, path, recognizer status, match,
 * distance, note and favorite, speak and complete flags. getEnStand and getViStand return a
 * capitalized view without changing the stored text. Equality uses id and path, and clone gives a
 * field-by-field copy.
 */
package braromex.gpaddychat.model;

import android.annotation.SuppressLint;

import braromex.gpaddychat.enums.StatusRecognizer;

import java.io.Serializable;

@SuppressLint("DefaultLocale")
public class Sentence implements Cloneable, Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String en;
	private String vi;
	private int distance;
	private StatusRecognizer status;
	private int match;
	private String note;
	private boolean isComplete;
	private int path;

	/**
	 * The no-arg form marks id, match and path as -1 and the texts as empty strings. The
	 * three-argument form leaves match and path at 0.
	 */
	public Sentence() {
		super();
		id = -1;
		en = "";
		vi = "";
		match = -1;
		path = -1;
		favorite = false;
		isSpeak = false;
	}

	public Sentence(int id, String en, String vi) {
		super();
		this.id = id;
		this.en = en;
		this.vi = vi;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEn() {
		return en;
	}

	/**
	 * Uppercases the first character and every character that follows a '.'. Example: "hi.there"
	 * gives "Hi.There", "a. b" gives "A. b" because the space is the character uppercased, and
	 * "a..b" gives "A..b" because the skip by i += 1 passes over the second dot. A null vi gives
	 * "".
	 */
	public String getViStand() {
		if (vi != null) {
			char[] chars = vi.toCharArray();
			StringBuffer buff = new StringBuffer();
			for (int i = 0; i < chars.length; i++) {
				if (i == 0) {
					buff.append(String.valueOf(chars[i]).toUpperCase());
				} else if (chars[i] == '.' && i < chars.length - 1) {
					buff.append(".");
					buff.append(String.valueOf(chars[i + 1]).toUpperCase());
					i += 1;
				} else {
					buff.append(chars[i]);
				}
			}
			return buff.toString();
		} else {
			return "";
		}
	}

	/**
	 * Applies the same capitalization rule as getViStand to en.
	 */
	public String getEnStand() {
		if (en != null) {
			char[] chars = en.toCharArray();
			StringBuffer buff = new StringBuffer();
			for (int i = 0; i < chars.length; i++) {
				if (i == 0) {
					buff.append(String.valueOf(chars[i]).toUpperCase());
				} else if (chars[i] == '.' && i < chars.length - 1) {
					buff.append(".");
					buff.append(String.valueOf(chars[i + 1]).toUpperCase());
					i += 1;
				} else {
					buff.append(chars[i]);
				}
			}
			return buff.toString();
		} else {
			return "";
		}
	}

	public void setEn(String en) {
		this.en = en;
	}

	public String getVi() {
		return vi;
	}

	public void setVi(String vi) {
		this.vi = vi;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public StatusRecognizer getStatus() {
		return status;
	}

	public void setStatus(StatusRecognizer status) {
		this.status = status;
	}

	public int getMatch() {
		return match;
	}

	public void setMatch(int match) {
		this.match = match;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getPath() {
		return path;
	}

	public void setPath(int path) {
		this.path = path;
	}

	/**
	 * Only id and path are compared, so sentences from the two constructors with the same id
	 * differ, since their path is -1 and 0.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Sentence) {
			Sentence sentence = (Sentence) o;
			if (sentence.getId() == id && sentence.getPath() == path) {
				return true;
			}
		}
		return false;
	}

	public boolean isSpeak() {
		return isSpeak;
	}

	public void setSpeak(boolean isSpeak) {
		this.isSpeak = isSpeak;
	}

	public boolean isComplete() {
		return isComplete;
	}

	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	/**
	 * super.clone copies each field as it is, so the copy shares its String and status references
	 * with the original.
	 */
	@Override
	protected Sentence clone() throws CloneNotSupportedException {
		return (Sentence) super.clone();
	}

	// variable
	private boolean favorite;
	private boolean isSpeak;

}
