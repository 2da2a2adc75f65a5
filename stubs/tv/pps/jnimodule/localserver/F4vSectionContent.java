// Stands in for the section list of the native local-server (EMS) JNI module: the segments of one f4v download.
package tv.pps.jnimodule.localserver;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class F4vSectionContent implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private int num;
	private F4vSection[] f4vSections;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public F4vSection[] getF4vSections() {
		return f4vSections;
	}

	public void setF4vSections(F4vSection[] f4vSections) {
		this.f4vSections = f4vSections;
	}

	/** Writes this content (serialized) to the given file; false on an IO error. */
	public boolean writeF4vSectionContent(String path) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(path));
			out.writeObject(this);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
