/*
 * Holds one country entry: its name, its country code, its phone code and a drawable resource id
 * for its icon.
 */
package braromex.gpaddychat.model;

public class Code {

	private String nameCountry;
	private String codeCountry;
	private int phoneCode;
	private int drawableIcon;
	public int getDrawableIcon() {
		return drawableIcon;
	}

	public void setDrawableIcon(int drawableIcon) {
		this.drawableIcon = drawableIcon;
	}

	public String getNameCountry() {
		return nameCountry;
	}
	
	public int getPhoneCode() {
		return phoneCode;
	}

	public void setPhoneCode(int phoneCode) {
		this.phoneCode = phoneCode;
	}

	public void setNameCountry(String nameCountry) {
		this.nameCountry = nameCountry;
	}

	public String getCodeCountry() {
		return codeCountry;
	}

	public void setCodeCountry(String codeCountry) {
		this.codeCountry = codeCountry;
	}

	public Code(String mNameCountry, String mCodeCountry, int mPhoneCode, int mDrawableIcon) {
		this.nameCountry = mNameCountry;
		this.codeCountry = mCodeCountry;
		this.phoneCode = mPhoneCode;
		this.drawableIcon = mDrawableIcon;
	}
	
	/**
	 * Two entries with the same country code are equal even when their name, phone code or icon
	 * differ.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Code) {
			Code temp = (Code) o;
			// The argument's country code is dereferenced, so passing a Code whose country code is
			// null throws NullPointerException.
			if (temp.getCodeCountry().equals(codeCountry)) {
				return true;
			}
		}
		return false;
	}

}
