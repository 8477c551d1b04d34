// Stand-in for the maker's private "my apps" library: CrazyJumpApplication only constructs it.
package com.zalratra.yellibmyapps;

import android.content.Context;

public class YELLibMyApps {

    public YELLibMyApps(Context context) {
    }
}
