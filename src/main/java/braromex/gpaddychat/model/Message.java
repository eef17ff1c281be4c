/*
 * Data holder for one chat line. The constructor gives every field an unset value, so no getter
 * returns null unless a setter has stored one.
 */
package braromex.gpaddychat.model;

import braromex.gpaddychat.enums.Status;
import braromex.gpaddychat.enums.TypeChat;

/**
 * One chat line, as ChatManagement stores it and ChatAdapter shows it.
 */
public class Message {
	/**
	 * -1 marks an id not yet assigned.
	 */
	private int id;
	private String content;
	/**
	 * A second text beside content, empty until set.
	 */
	private String translate;
	private String time;
	private Status status;
	/**
	 * Both status and type start as NONE, so code switching on them meets NONE for any message not
	 * filled in.
	 */
	private TypeChat type;
	/**
	 * -1 until set, the same unset value that User gives its id.
	 */
	private int idUser;
	/**
	 * Changed only through setShow.
	 */
	private boolean show;

	/**
	 * Unset defaults: ids are -1, texts empty, status and type NONE, translation hidden.
	 */
	public Message() {
		super();
		id = -1;
		content = "";
		translate = "";
		time = "";
		status = Status.NONE;
		type = TypeChat.NONE;
		idUser = -1;
		show = false;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTranslate() {
		return translate;
	}

	public void setTranslate(String translate) {
		this.translate = translate;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public TypeChat getType() {
		return type;
	}

	public void setType(TypeChat type) {
		this.type = type;
	}

	public int getIdUser() {
		return idUser;
	}

	public void setIdUser(int idUser) {
		this.idUser = idUser;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
