/*
 * Page-turn outcomes: success, no previous or next page, or a neighbouring chapter failing to
 * load.
 */
package com.dorvezo.abroad.view.readview;

public enum  BookStatus {
	NO_PRE_PAGE,
	NO_NEXT_PAGE,
	PRE_CHAPTER_LOAD_FAILURE,
	NEXT_CHAPTER_LOAD_FAILURE,
	LOAD_SUCCESS;
}
