package com.velreren.video.pages.category;

/**
 * After the picked channel reached its place, its new cell is redrawn.
 */
class InsertAnimationCallback implements Runnable {
	private final CategoryDragFragment fragment;
	private final int position;

	InsertAnimationCallback(CategoryDragFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void run() {
		fragment.getItemAdapter().notifyItemChanged(position);
	}
}
