// Part of the stand-in for PRDownloader, which no registry here serves: a failed download.
package com.downloader;

public class Error {
}
