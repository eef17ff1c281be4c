/*
 * Holds one entry with an integer id, a list of words and a list of response strings, all set by
 * the constructor or the setters.
 */
package braromex.gpaddychat.model;

import java.util.List;

public class Response {

	private int id;
	private List<String> listRespone;
	private List<String> listWord;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<String> getListRespone() {
		return listRespone;
	}

	public void setListRespone(List<String> listRespone) {
		this.listRespone = listRespone;
	}

	public List<String> getListWord() {
		return listWord;
	}

	public void setListWord(List<String> listWord) {
		this.listWord = listWord;
	}

	/**
	 * The word list comes before the response list here, which is the reverse of the field order.
	 */
	public Response(int mId, List<String> mListWord, List<String> mListRespone) {
		this.id = mId;
		this.listRespone = mListRespone;
		this.listWord = mListWord;
	}

}
