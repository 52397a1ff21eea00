package com.quavozo.freshmall.entity;

/**
 * 搜索关键字, also the search history table (FinalDb).
 */
public class KeyWord {
	public int id;
	public String word;

	public void setWord(String word) {
		this.word = word;
	}
}
