package com.galritix.android.location;

import com.galritix.a.mapping.ObjectReader;
import com.galritix.a.mapping.TypeHint;
import com.galritix.mapper.MappingException;
import com.galritix.mapper.ObjectMapper;
import com.galritix.mapper.Node;
import com.galritix.android.model.BeamStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads an object keyed by connection request id into an id → BeamStatus map. Each value is mapped
 * as a BeamStatus.
 */
@TypeHint
public final class BeamClient$ConnectionRequests
  implements ObjectReader
{
  private Map<String, BeamStatus> statuses;

  public final Map<String, BeamStatus> getStatuses()
  {
    return this.statuses;
  }

  @Override
  public final void readInto(ObjectMapper paramObjectMapper, Map<String, Node> paramMapString)
    throws MappingException
  {
    // A fresh map per read means no statuses carry over from an earlier read. An empty object
    // yields an empty map.
    this.statuses = new HashMap();
    Iterator localIterator = paramMapString.keySet().iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return;
      Class localClass = BeamStatus.class;
      String str = (String)localIterator.next();
      BeamStatus localBeamStatus = (BeamStatus)paramObjectMapper.readAs(localClass, (Node)paramMapString.get(str));
      this.statuses.put(str, localBeamStatus);
    }
  }
}
