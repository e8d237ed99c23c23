package com.aspose.tasks.private_.common;

import com.aspose.tasks.private_.packaging.RelationshipList;

/**
 * The relationships a document writer collects for the parts it creates.
 */
public class Relationships extends RelationshipList {
}
