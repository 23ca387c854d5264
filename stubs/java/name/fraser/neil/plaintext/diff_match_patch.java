// Stand-in for the diff-match-patch library's name.fraser.neil.plaintext.diff_match_patch class,
// written for this project. It keeps the members the project calls and hands the fuzzy match on to
// the served org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch.
package name.fraser.neil.plaintext;

import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;

public class diff_match_patch {

  /** 0.0 accepts only an exact match, 1.0 accepts almost anything. */
  public float Match_Threshold = 0.5f;

  private final DiffMatchPatch matcher = new DiffMatchPatch();

  /**
   * Returns the index in text of the best match for pattern near loc, or -1 when no match is
   * within Match_Threshold.
   */
  public int match_main(String text, String pattern, int loc) {
    matcher.matchThreshold = Match_Threshold;
    return matcher.matchMain(text, pattern, loc);
  }
}
