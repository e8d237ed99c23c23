/*
 * Holds one node of a tree built from format tokens: each node keeps a type id, a name, a flag, a
 * level, a parent link and an ordered child list. Adding a child sets its parent and copies this
 * node's handler and sibling link onto the child and its whole subtree. A handler must therefore
 * be set before children are added if they are to share it. Lookups search by name, either among
 * direct children or depth-first through all descendants.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;

import java.util.Iterator;

class FieldTreeNode
{
	private int id;
	private String name;
	private boolean flag;
	private int level;
	private com.aspose.tasks.private_.collections.ViewColumnList children = new com.aspose.tasks.private_.collections.ViewColumnList();
	private FieldTreeNode parent;
	private FieldTreeNode nextSibling;
	private NodeHandler handler;
	
	public FieldTreeNode()
	{
		id = 0;
		name = "";
	}

	public FieldTreeNode(int id, String name, boolean flag, int level)
	{
		this.id = id;
		this.name = name;
		this.flag = flag;
		this.level = level;
	}

	/**
	 * Maps the token fields one to one: its type becomes the id, its text the name, its has-value
	 * flag the flag, and its numeric value the level.
	 */
	public FieldTreeNode(FormatToken token)
	{
		id = token.getType();
		name = token.getText();
		flag = token.isHasValue();
		level = token.getValue();
	}

	public void addChild(FieldTreeNode node)
	{
		// A null node is ignored; otherwise the parent link is set before the child joins the
		// list.
		if (node != null)
		{
			node.parent = this;
			propagateTo(node);
			children.addItem(node);
		}
	}

	public FieldTreeNode findChild(String s)
	{
		boolean found = false;
		FieldTreeNode result = null;
		// Returns the first direct child whose name equals s, or null; the found flag stops the
		// loop at the first match, so a later child with the same name is never returned.
		for (int i = 0; i < children.size() && !found; i++)
		{
			FieldTreeNode ftn = (FieldTreeNode)children.getItem(i);
			if (StringConcat.areEqual(ftn.name, s))
			{
				result = ftn;
				found = true;
			}
		}
		return result;
	}

	public FieldTreeNode findDescendant(String s)
	{
		boolean found = false;
		FieldTreeNode result = null;
		// Searches depth-first: each child is tested, then its own subtree, before the next child,
		// so with duplicate names the first in that order wins; returns null when nothing matches.
		for (int i = 0; i < children.size() && !found; i++)
		{
			FieldTreeNode ftn = (FieldTreeNode)children.getItem(i);
			if (StringConcat.areEqual(ftn.name, s))
			{
				result = ftn;
				found = true;
			}
			else
			{
				result = ftn.findDescendant(s);
				if (result != null)
				{
					found = true;
				}
			}
		}
		return result;
	}

	private void propagateTo(FieldTreeNode targetNode)
	{
		// Every node below the target gets this node's values, not those of its own parent,
		// because the recursion keeps calling propagateTo on this.
		targetNode.nextSibling = nextSibling;
		targetNode.handler = handler;
		Iterator iterator = targetNode.children.iterator();
		while (iterator.hasNext())
		{
			propagateTo((FieldTreeNode)iterator.next());
		}
	}

	public void setHandler(NodeHandler handler)
	{
		this.handler = handler;
	}

	public com.aspose.tasks.private_.collections.ViewColumnList getChildren()
	{
		return children;
	}

	public FieldTreeNode getParent()
	{
		return parent;
	}

	public boolean isFlag()
	{
		return flag;
	}

	public String getName()
	{
		return name;
	}

	public int getLevel()
	{
		return level;
	}

	/**
	 * The token type the node was made from.
	 */
	public int getType()
	{
		return id;
	}

	public int getId()
	{
		return id;
	}

	public FieldTreeNode getFirstChild()
	{
	    FieldTreeNode result = null;
	    // Returns null rather than failing when there are no children.
	    if (children.size() > 0)
	    {
	        result = (FieldTreeNode)children.getItem(0);
	    }
	    return result;
	}
}
