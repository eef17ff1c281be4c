/*
 * Keeps a single cache of sentences loaded through SentenceManager. Construction loads categories
 * 1 to CATEGORY_EN.length into cacheCate, a map from category to list, and into cacheData, a map
 * from id to sentence. Most getters return cloned lists, so callers can change them without
 * touching the cache. getListSentenceByIdCategoryNotClone returns the cached list itself, so
 * changes made through it show in later counts.
 */
package braromex.gpaddychat.model;

import android.annotation.SuppressLint;
import android.content.Context;

import braromex.gpaddychat.config.InfoCate;
import braromex.gpaddychat.database.SentenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SentenceDB {

	// Variable
	private HashMap<String, List<Sentence>> sentencesdb;
	/**
	 * Created on the first getInstance call with that call's context; later contexts are ignored.
	 */
	private static SentenceDB instance;
	private static Context context;
	private SentenceManager db;
	/**
	 * Keeps the first sentence seen for each id, so a duplicate id in a later category does not
	 * replace it.
	 */
	private HashMap<Integer, Sentence> cacheData;
	private HashMap<Integer, List<Sentence>> cacheCate;
	private List<Sentence> sentenceFavor;

	// Constructor
	@SuppressLint("UseSparseArrays")
	private SentenceDB(Context mContext) {
		context = mContext;
		db = SentenceManager.getInstance(context);
		sentencesdb = new HashMap<String, List<Sentence>>();
		cacheData = new HashMap<Integer, Sentence>();
		cacheCate = new HashMap<Integer, List<Sentence>>();
		sentenceFavor = new ArrayList<Sentence>();
		cacheCategoryData();
	}

	// Implement using singleton
	public static SentenceDB getInstance(Context mContext) {
		if (instance == null) {
			instance = new SentenceDB(mContext);
		}
		return instance;
	}

	// Load and cache the sentences of every category
	// ======================
	private void cacheCategoryData() {
		// Categories are numbered 1 to CATEGORY_EN.length, so all 23 are loaded.
		for (int i = 1; i < InfoCate.CATEGORY_EN.length + 1; i++) { // length category
			List<Sentence> listSentences = db.getListSentenceByCategory(i);
			for (Sentence temp : listSentences) {
				int key = temp.getId();
				if (!cacheData.containsKey(key)) {
					cacheData.put(temp.getId(), temp);
				}
			}
			cacheCate.put(i, listSentences);
		}
	}

	/**
	 * An id above CATEGORY_EN.length gives an empty list, and an id below 1 gives null.
	 */
	public List<Sentence> getListSentenceByIdCategoryNotClone(int id) {
		List<Sentence> sentences = new ArrayList<Sentence>();
		if (id < InfoCate.CATEGORY_EN.length + 1) {
			sentences = cacheCate.get(id);
		}
		return sentences;
	}

	/**
	 * An id below 1 passes the bound check, and cloneList then receives null.
	 */
	public List<Sentence> getListSentenceByIdCategory(int id) {
		List<Sentence> sentences = new ArrayList<Sentence>();
		if (id < InfoCate.CATEGORY_EN.length + 1) {
			sentences = cloneList(cacheCate.get(id));
		}
		return sentences;
	}

	// Method get list sentence by category
	// ======================
	public List<Sentence> getListSentenceByCategory(int category) {
		// Unlike the id-based getters, this loads any category missing from the cache from the
		// database and stores it first.
		List<Sentence> listSentences = new ArrayList<Sentence>();
		if (!cacheCate.containsKey(category)) {
			listSentences = db.getListSentenceByCategory(category);
			cacheCate.put(category, listSentences);
		} else {
			listSentences = cacheCate.get(category);
		}
		for (Sentence sen : listSentences) {
			int temp = sen.getId();
			if (!cacheData.containsKey(temp)) {
				cacheData.put(temp, sen);
			}
		}
		return cloneList(listSentences);
	}

	// getClassField or setClass field
	public HashMap<String, List<Sentence>> getSentencesdb() {
		return sentencesdb;
	}

	public void setSentencesdb(HashMap<String, List<Sentence>> msentencesdb) {
		this.sentencesdb = msentencesdb;
	}

	public int getCounterCompleteByCategory(int idCate) {
		int counter = 0;
		if (!cacheCate.containsKey(idCate)) {
			// Reloading puts fresh lists from the database over every cached category, so earlier
			// in-memory changes to those lists are lost.
			cacheCategoryData();
		}
		List<Sentence> sen = cacheCate.get(idCate);
		for (Sentence temp : sen) {
			if (temp.isComplete()) {
				counter++;
			}
		}
		return counter;
	}

	// Clone sentence
	public static Sentence cloneSentence(Sentence sentence) {
		// If cloning fails, the fallback is a default Sentence with id -1.
		Sentence clone = new Sentence();
		try {
			clone = sentence.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clone;
	}

	// Clone list sentence
	public static List<Sentence> cloneList(List<Sentence> listSentences) {
		// Each element gets its own copy, in the same order; a null list throws.
		List<Sentence> listClone = new ArrayList<Sentence>(listSentences.size());
		for (Sentence i : listSentences)
			try {
				listClone.add(i.clone());
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		return listClone;
	}

}
