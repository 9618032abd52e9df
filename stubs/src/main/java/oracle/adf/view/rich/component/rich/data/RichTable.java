/*
 * Stand-in for the host's rich page components: a table with row selection, the served core table.
 * The console renders no markup, so the table has no renderer, and keeps no state of the table's
 * children per row, so the current row is its model's current row.
 */
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.component.core.data.CoreTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class RichTable extends CoreTable
{
    public RichTable()
    {
        super(null);
    }

    @Override
    public void setRowKey(Object rowKey)
    {
        getCollectionModel().setRowKey(rowKey);
    }

    /** Console: the user selects the row at this index alone; returns the selection event raised. */
    public SelectionEvent selectRow(int rowIndex)
    {
        CollectionModel model = getCollectionModel();
        RowKeySet selected = getSelectedRowKeys();
        RowKeySet removed = selected.clone();
        model.setRowIndex(rowIndex);
        Object key = model.getRowKey();
        selected.clear();
        selected.add(key);
        removed.remove(key);
        RowKeySet added = new RowKeySetImpl();
        added.add(key);
        return new SelectionEvent(this, removed, added);
    }
}
