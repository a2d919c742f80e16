// Stand-in for the ad SDK's internals (outside code, not served): the SDK's own file provider (cache.AppDownloadTask), which gives a content URI for a downloaded file as androidx's FileProvider does.
package com.vivo.ad.provider;

import androidx.core.content.FileProvider;

public class FileUriHelper extends FileProvider {
}
