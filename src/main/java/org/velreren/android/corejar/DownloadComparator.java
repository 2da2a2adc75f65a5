package org.velreren.android.corejar;

import hessian._A;

import java.util.Comparator;

/**
 * Orders the finished downloads of one album (as DownloadCache.getDownloadsByAlbum builds them)
 * by episode, the ones without an episode number last.
 */
public class DownloadComparator implements Comparator<_A> {

	private final DownloadCache mCache;

	public DownloadComparator(DownloadCache cache) {
		this.mCache = cache;
	}

	@Override
	public int compare(_A lhs, _A rhs) {
		int l = order(lhs);
		int r = order(rhs);
		if (l == r) {
			return 0;
		}
		return l < r ? -1 : 1;
	}

	private static int order(_A a) {
		if (a == null || a.mT == null || a.mT._od < 0) {
			return Integer.MAX_VALUE;
		}
		return a.mT._od;
	}
}
