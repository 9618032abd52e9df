package oracle.sysman.orachk.util.entity;

/**
 *
 * Class to encapsulate EM credential
 *
 */
public class Credential {

  private String m_credName;
  private String m_credOwner;


  /**
   * Constructor
   * @param credName the credential name in EM repository.
   * @param credOwner the owner of the credential.
   */
  public  Credential(String credName,String credOwner)
  {
    m_credName = credName;
    m_credOwner = credOwner;
  }

  /**
   * Setters allow both fields to change after construction.
   */
  public void setCredName(String m_credName)
  {
    this.m_credName = m_credName;
  }

  public String getCredName()
  {
    return this.m_credName;
  }

  public void setCredOwner(String m_credOwner)
  {
    this.m_credOwner = m_credOwner;
  }

  public String getCredOwner()
  {
    return this.m_credOwner;
  }

  @Override
  public String toString()
  {
    // Format example: name A and owner B give "A Owned by B"; a null field prints as null.
    return m_credName +" Owned by "+m_credOwner;
  }
}
