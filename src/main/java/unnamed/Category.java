/*
 * Serializable data holder for a category node with an id, name, parent id, path, depth, order,
 * type and icon name, each starting as an empty string or zero. Equality and hashing use only id
 * and name, so two instances that differ in path or parent still compare equal and hash alike.
 */
package unnamed;

import java.io.Serializable;

public class Category implements Serializable
{
    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public long getLastUpdateTime()
    {
        return this.lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime)
    {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getParentCategoryId()
    {
        return this.parentCategoryId;
    }

    public void setParentCategoryId(long parentCategoryId)
    {
        this.parentCategoryId = parentCategoryId;
    }

    public int getType()
    {
        return this.type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getPath()
    {
        return this.path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public int getDepth()
    {
        return this.depth;
    }

    public void setDepth(int depth)
    {
        this.depth = depth;
    }

    public String getTempIconName()
    {
        return this.tempIconName;
    }

    public void setTempIconName(String tempIconName)
    {
        this.tempIconName = tempIconName;
    }

    public int getOrdered()
    {
        return this.ordered;
    }

    public void setOrdered(int ordered)
    {
        this.ordered = ordered;
    }

    /**
     * parentCategoryName has no getter; toString is its only reader here.
     */
    public void setParentCategoryName(String parentCategoryName)
    {
        this.parentCategoryName = parentCategoryName;
    }

    private long id;
    private String name = "";
    private long lastUpdateTime;
    private long parentCategoryId;
    private String path = "";
    private int depth;
    private int ordered;
    private String tempIconName = "";
    private int type;
    private String parentCategoryName = "";

    @Override
    public String toString()
    {
        // Prints the icon name under the label _tempIconName, which differs from the field name.
        return "Category{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                ", parentCategoryId=" + parentCategoryId +
                ", path='" + path + '\'' +
                ", depth=" + depth +
                ", ordered=" + ordered +
                ", _tempIconName='" + tempIconName + '\'' +
                ", type=" + type +
                ", parentCategoryName='" + parentCategoryName + '\'' +
                '}';
    }

    @Override
    public int hashCode()
    {
        // Example: id 5 with a null name gives 31 * (31 * 1 + 5) = 1116, and a non-null name adds
        // its String hash. The id is folded by XOR of its high and low 32 bits, so the upper bits
        // of a large id still affect the result.
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (id ^ (id >>> 32));
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }//end if

        if (null == obj)
        {
            return false;
        }//end if
        // An exact class match is required, so an instance of a subclass never equals a plain
        // Category, even with the same id and name.
        if (getClass() != obj.getClass())
        {
            return false;
        }//end if
        Category other = (Category) obj;
        if (id != other.id)
        {
            return false;
        }//end if
        // Null-safe name comparison, needed because setName can store null although the field
        // starts as an empty string; two null names count as equal.
        if (name == null)
        {
            if (other.name != null)
            {
                return false;
            }//end if
        }//end if
        else if (!name.equals(other.name))
        {
            return false;
        }//end if

        return true;
    }//end method equals
}
