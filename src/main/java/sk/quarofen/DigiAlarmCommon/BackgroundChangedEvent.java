package sk.quarofen.DigiAlarmCommon;

// event
public class BackgroundChangedEvent
{
}
