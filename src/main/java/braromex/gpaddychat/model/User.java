/*
 * Data holder for one chat partner. Each field starts with an unset value, so no getter returns
 * null unless a setter stores one.
 */
package braromex.gpaddychat.model;

import braromex.gpaddychat.enums.RelationShip;
import braromex.gpaddychat.enums.TypeChat;

/**
 * A chat partner (one of the bots), as ChatManagement stores it.
 */
public class User {
	/**
	 * -1 until set, the value Message also uses for an unset idUser.
	 */
	private int id;
	private String userName;
	/**
	 * Empty until set; ChoiceUserAdapter passes the whole user and its image loader to the row
	 * holder.
	 */
	private String urlIcon;
	/**
	 * relation and type both start as NONE.
	 */
	private RelationShip relation;
	private TypeChat type;

	/**
	 * Unset defaults: id -1, empty texts, relation and type NONE.
	 */
	public User() {
		super();
		id = -1;
		userName = "";
		urlIcon = "";
		relation = RelationShip.NONE;
		type = TypeChat.NONE;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUrlIcon() {
		return urlIcon;
	}

	public void setUrlIcon(String urlIcon) {
		this.urlIcon = urlIcon;
	}

	public RelationShip getRelation() {
		return relation;
	}

	public void setRelation(RelationShip relation) {
		this.relation = relation;
	}

	public TypeChat getType() {
		return type;
	}

	public void setType(TypeChat type) {
		this.type = type;
	}
}
