/*
 * Sorts copy sources into those whose name is free in the destination and those that collide,
 * using a caller-supplied exists test. check builds the StorageSDKDestinationCheckResult once, and
 * the checker only wraps it and forwards its getters.
 */
package com.galmefen.storage_sdk;

import java.util.ArrayList;
import java.util.List;

public final class StorageSDKDestinationChecker {

  public interface StorageSDKExistsChecker {

    boolean exists(StorageSDKFileSource source);
  }

  public final StorageSDKDestinationCheckResult result;

  public StorageSDKDestinationChecker(final StorageSDKDestinationCheckResult result) {
    this.result = result;
  }

  public static StorageSDKDestinationChecker check(StorageSDKExistsChecker checker, StorageSDKFileSource[] sources, StorageSDKFileSource destination) {
    StorageSDKDestinationChecker destination_checker = null;
    // With exactly one source the destination itself is tested, not a child of it: if it exists
    // the lone source conflicts with it, otherwise both conflict arrays are empty.
    if(1 == sources.length) {
      if(checker.exists(destination)) {
        destination_checker = new StorageSDKDestinationChecker(new StorageSDKDestinationCheckResult(new StorageSDKFileSource[0], sources, new StorageSDKFileSource[]{destination}));
      } else {
        destination_checker = new StorageSDKDestinationChecker(new StorageSDKDestinationCheckResult(sources, new StorageSDKFileSource[0], new StorageSDKFileSource[0]));
      }
    } else {
      // Zero sources also land here; the loop is skipped and all three arrays come back empty.
      List<StorageSDKFileSource> sourceOk       = new ArrayList<>(sources.length);
      List<StorageSDKFileSource> sourceConflict = new ArrayList<>(sources.length);
      List<StorageSDKFileSource> destConflict   = new ArrayList<>(sources.length);
      StorageSDKFileSource child;
      for(StorageSDKFileSource source : sources) {
        // Example: sources a.txt and b.txt with only a.txt present give normal [b.txt],
        // conflicting sources [a.txt] and conflicting destinations [the child for a.txt].
        child = destination.children(source.getName());
        if(checker.exists(child)) {
          sourceConflict.add(source);
          // contains uses equals, so a child reached by two same-named sources is listed once
          // while both sources stay conflicting.
          if(!destConflict.contains(child)) { destConflict.add(child); }
        } else {
          sourceOk.add(source);
        }
      }
      destination_checker = new StorageSDKDestinationChecker(new StorageSDKDestinationCheckResult(sourceOk.toArray(new StorageSDKFileSource[0]), sourceConflict.toArray(new StorageSDKFileSource[0]), destConflict.toArray(new StorageSDKFileSource[0])));
    }
    return destination_checker;
  }

  /**
   * Returns destination file sources that already exist and conflict with sources
   *
   * @return Array of file sources
   */
  public StorageSDKFileSource[] getConflictDestination() {
    return result.getConflictDestination();
  }

  /**
   * Returns file sources that have same name as destination
   *
   * @return Array of file sources
   */
  public StorageSDKFileSource[] getConflictSources() {
    return result.getConflictSources();
  }

  /**
   * Returns file sources that have unique name in destination
   *
   * @return Array of file sources
   */
  public StorageSDKFileSource[] getNormalSources() {
    return result.getNormalSources();
  }

  public StorageSDKDestinationCheckResult getResult() {
    return result;
  }
}
