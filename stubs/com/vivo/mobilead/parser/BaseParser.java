// Stand-in for the ad SDK's parser base (called by parser.ResponseParser as its superclass).
package com.vivo.mobilead.parser;

public abstract class BaseParser {
}
