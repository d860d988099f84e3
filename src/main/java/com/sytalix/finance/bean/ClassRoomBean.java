/*
 * Plain holder for one article row that keeps every field as a string, including the view and like
 * counts in watch and likes. Any sorting or arithmetic on those counts has to parse them first and
 * deal with null or non-numeric text.
 */
package com.sytalix.finance.bean;

/**
 * 金融课堂文章（/app/protocol/getList 的 rows）
 */
public class ClassRoomBean {
	private String id;
	private String title;
	private String author;
	private String createTime;
	private String watch;
	private String likes;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getWatch() {
		return watch;
	}

	public void setWatch(String watch) {
		this.watch = watch;
	}

	public String getLikes() {
		return likes;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}
}
