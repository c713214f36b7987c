// Stand-in for the maker SDK's news-blast callback: nothing is ever reported.
package com.common.android.newsblast;

public interface NewsBlastListener {
}
