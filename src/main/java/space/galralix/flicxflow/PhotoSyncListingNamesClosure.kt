package space.galralix.flicxflow

/** Takes a match's first group and decodes the HTML entities in it. */
internal object PhotoSyncListingNamesClosure : (MatchResult) -> String {
    override fun invoke(match: MatchResult): String = match.groupValues[1]
        .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
        .replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&")
}
