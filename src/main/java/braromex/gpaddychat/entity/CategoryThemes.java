/*
 * Mutable holder for one category's display data: id, icon, title, sentence count, description and
 * completion percentage. The constructor sets all of these, and each is exposed through a getter
 * and a setter.
 */
package braromex.gpaddychat.entity;

public class CategoryThemes {
	private int idCategory;
	/**
	 * Stored as a plain int; nothing in this class interprets it.
	 */
	private int iconThemes;
	private String titleThemes;
	/**
	 * Stored as given. Nothing here counts sentences, so it can differ from the number
	 * SentenceManager returns for the category.
	 */
	private int numbSentenccesThemes;
	private String descriptionThemes;
	/**
	 * Not range-checked; the constructor and setter accept any int.
	 */
	private int percentComplete;
	
	/**
	 * Arguments are assigned to fields in the order they are declared; note the capitalised
	 * IconThemes parameter maps to iconThemes.
	 */
	public CategoryThemes(int idCategory, int IconThemes, String titleThemes,
			int numbSentenccesThemes, String descriptionThemes,
			int percentComplete) {
		super();
		this.idCategory = idCategory;
		this.iconThemes = IconThemes;
		this.titleThemes = titleThemes;
		this.numbSentenccesThemes = numbSentenccesThemes;
		this.descriptionThemes = descriptionThemes;
		this.percentComplete = percentComplete;
	}
	
	public int getIdCategory() {
		return idCategory;
	}
	
	public void setIdCategory(int idCategory) {
		this.idCategory = idCategory;
	}
	
	public int getIconThemes() {
		return iconThemes;
	}
	
	public void setIconThemes(int IconThemes) {
		this.iconThemes = IconThemes;
	}
	
	public String getTitleThemes() {
		return titleThemes;
	}
	
	public void setTitleThemes(String titleThemes) {
		this.titleThemes = titleThemes;
	}
	
	public int getNumbSentenccesThemes() {
		return numbSentenccesThemes;
	}
	
	public void setNumbSentenccesThemes(int numbSentenccesThemes) {
		this.numbSentenccesThemes = numbSentenccesThemes;
	}
	
	public String getDescriptionThemes() {
		return descriptionThemes;
	}
	
	public void setDescriptionThemes(String descriptionThemes) {
		this.descriptionThemes = descriptionThemes;
	}
	
	public int getPercentComplete() {
		return percentComplete;
	}
	
	public void setPercentComplete(int percentComplete) {
		this.percentComplete = percentComplete;
	}
}
