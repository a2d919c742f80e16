// Stand-in for Glide's FutureTarget (an AAR, not on a Maven class path): the future of a submitted request.
package com.bumptech.glide.request;

import java.util.concurrent.Future;

public interface FutureTarget<R> extends Future<R> {
}
