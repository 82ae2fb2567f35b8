/*
 * Gson model for one genre: an ID, a title and a parent genre ID, each read from the JSON key of
 * the same name and kept as a String with a plain getter and setter.
 */
package normelix.tv2u.com.karaoke2u.models.songdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Genre{

	@SerializedName("GenreID")
	@Expose
	private String GenreID;
	@SerializedName("Title")
	@Expose
	private String Title;
	@SerializedName("ParentGenreID")
	@Expose
	private String ParentGenreID;



	//Getter Setter Methods

	public String getGenreID() {
		return GenreID;
	}

	public void setGenreID(String GenreID) {
		this.GenreID = GenreID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getParentGenreID() {
		return ParentGenreID;
	}

	public void setParentGenreID(String ParentGenreID) {
		this.ParentGenreID = ParentGenreID;
	}
}
